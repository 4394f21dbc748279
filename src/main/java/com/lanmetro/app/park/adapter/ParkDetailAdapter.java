/*
 * Feeds a list view with fee rows: each ParkSpendInfo becomes one row showing a type label and up
 * to three fee texts. setSpendInfo copies the given rows into the adapter's own list, and getView
 * reads that list by position, reusing recycled row views through a holder kept on each view's
 * tag.
 */
package com.lanmetro.app.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.park.info.ParkSpendInfo;

import java.util.ArrayList;

public class ParkDetailAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<ParkSpendInfo> infos= new ArrayList<ParkSpendInfo>();
	public ParkDetailAdapter(Context context){
		this.mContext=context;
	}
	@Override
	public int getCount() {
		return infos.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup group) {
		SpendHolder holder=null;
		// With no recycled view, the row layout is inflated and its four text views are cached in
		// a holder on the tag, so reused rows skip the lookups.
		if(view==null){
			holder=new SpendHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.activity_park_detail_spend_item, null);
			holder.type=(TextView) view.findViewById(R.id.car_type);
			holder.one=(TextView) view.findViewById(R.id.spend_one);
			holder.two=(TextView) view.findViewById(R.id.spend_two);
			holder.three=(TextView) view.findViewById(R.id.spend_three);
			view.setTag(holder);
		}else{
			holder=(SpendHolder) view.getTag();
		}
		ParkSpendInfo spendInfo=infos.get(position);
		holder.type.setText(spendInfo.standard_zero);
		// A fee slot is hidden when its text is null or empty; the VISIBLE branch matters because
		// a recycled row may still be hidden from an earlier item.
		if(spendInfo.standard_one==null||spendInfo.standard_one.isEmpty()){
			holder.one.setVisibility(View.GONE);
		}else{
			holder.one.setVisibility(View.VISIBLE);
			holder.one.setText(spendInfo.standard_one);
		}
		if(spendInfo.standard_two==null||spendInfo.standard_two.isEmpty()){
			holder.two.setVisibility(View.GONE);
		}else{
			holder.two.setVisibility(View.VISIBLE);
			holder.two.setText(spendInfo.standard_two);
		}
		if(spendInfo.standard_three==null||spendInfo.standard_three.isEmpty()){
			holder.three.setVisibility(View.GONE);
		}else{
			holder.three.setVisibility(View.VISIBLE);
			holder.three.setText(spendInfo.standard_three);
		}
		return view;
	}
	public class SpendHolder{
		public TextView type;
		public TextView one;
		public TextView two;
		public TextView three;
	}
	public void setSpendInfo(ArrayList<ParkSpendInfo> mInfo){
		infos.clear();
		infos.addAll(mInfo);
	}

}
