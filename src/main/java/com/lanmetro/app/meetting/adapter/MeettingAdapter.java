/*
 * Binds a list of Meetting rooms to rows showing the room name, capacity, device labels and
 * morning and afternoon availability. setData appends rooms to the adapter's list. getView
 * inflates a fresh adapter_meetting row on every call, looks its views up into a ViewHolder, then
 * fills them from the Meetting at that position. Each device label is shown or collapsed from one
 * boolean flag, and each half-day label gets both a text and a colour from its free flag.
 */
package com.lanmetro.app.meetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.meetting.model.Meetting;

import java.util.ArrayList;
import java.util.List;

public class MeettingAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<Meetting> meettings=new ArrayList<>();
	
	public MeettingAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return meettings.size();
	}

	@Override
	public Object getItem(int position) {
		return meettings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each bind builds its views anew and no state carries over
		// between rows.
		View view=inflater.inflate(R.layout.adapter_meetting, null);
		ViewHolder mViewHolder=new ViewHolder();
		mViewHolder.img = (TextView)view.findViewById(R.id.meettin_img);
		mViewHolder.capitive = (TextView)view.findViewById(R.id.capitive);
		mViewHolder.microphone = (TextView)view.findViewById(R.id.meetting_microphone);
		mViewHolder.projector = (TextView)view.findViewById(R.id.meetting_projector);
		mViewHolder.security = (TextView)view.findViewById(R.id.meetting_security);
		mViewHolder.vedio = (TextView)view.findViewById(R.id.meetting_vedio);
		mViewHolder.free_am = (TextView)view.findViewById(R.id.free_am);
		mViewHolder.free_pm = (TextView)view.findViewById(R.id.free_pm);
		view.setTag(view);
		
		Meetting meetting = meettings.get(position);
		mViewHolder.img.setText(meetting.getName());
		// GONE removes the label from layout, so the remaining device labels close up.
		if (meetting.isMicrophone()) {
			mViewHolder.microphone.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.microphone.setVisibility(View.GONE);
		}
		
		// MeetingListView sets the flags: 传真机 as WIFI, PC as VEDIO.
		if (meetting.isWifi()) {
			mViewHolder.security.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.security.setVisibility(View.GONE);
		}
		
		if (meetting.isVedio()) {
			mViewHolder.vedio.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.vedio.setVisibility(View.GONE);
		}
		
		if (meetting.isProjector()) {
			mViewHolder.projector.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.projector.setVisibility(View.GONE);
		}
		
		// String concatenation turns a capacity of "20" into "容纳人数:20", and a null capacity into
		// "容纳人数:null".
		mViewHolder.capitive.setText("容纳人数:" + meetting.getCapacity());
		// Text and colour are always set together: free uses green_z and full uses gray_6f, for
		// morning here and afternoon below.
		if (meetting.isFree_am()) {
			mViewHolder.free_am.setText(" 上午： 可订");
			mViewHolder.free_am.setTextColor(mContext.getResources().getColor(R.color.green_z));
		} else {
			mViewHolder.free_am.setText(" 上午： 已满");
			mViewHolder.free_am.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		}
		
		if (meetting.isFree_pm()) {
			mViewHolder.free_pm.setText(" 下午： 可订");
			mViewHolder.free_pm.setTextColor(mContext.getResources().getColor(R.color.green_z));
		} else {
			mViewHolder.free_pm.setText(" 下午： 已满");
			mViewHolder.free_pm.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		}
		return view;
	}
	
	/**
	 * Appends without clearing, so two calls that each pass the same three rooms leave six rows.
	 */
	public void setData(List<Meetting> meettings) {
		this.meettings.addAll(meettings);
	}
	
	class ViewHolder{
		TextView img;
		TextView microphone;
		TextView security;
		TextView vedio;
		TextView projector;
		TextView capitive;
		TextView free_am;
		TextView free_pm;
	}
}
