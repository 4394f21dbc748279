/*
 * Backs a list of bicycle service entries, inflating one row per entry and reusing rows through a
 * view holder kept in each row's tag. A row shows the entry's image, remaining count, name and
 * address. The submit button appears only once a non-zero token has been set, and tapping it opens
 * the order screen with the entry's id, name and address as extras. setBicycleList appends entries
 * and setRefreshBicycleList replaces them. Neither method calls notifyDataSetChanged, so the
 * caller must do that.
 */
package com.lanmetro.app.bicycle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.bicycle.BicycleOrderActivivty;
import com.lanmetro.app.bicycle.info.BicycleServiceInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class BicyleAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<BicycleServiceInfo> bicycleInfos = new ArrayList<BicycleServiceInfo>();
	/**
	 * Zero, the default, hides every row's submit button; any other value shows it.
	 */
	private int submitImgToken;
	
	public BicyleAdapter(Context mContext){
		this.mContext =mContext;
	}
	
	@Override
	public int getCount() {
		return bicycleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return bicycleInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSubmitImgToken(int submitImgToken){
		this.submitImgToken = submitImgToken;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BicycleHolder holder;
		// A recycled row already carries its holder, so findViewById runs only when a new row is
		// inflated.
		if(convertView == null) {
			holder = new BicycleHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_bicycle_service_item, null);
			holder.bicycleImage = (ImageView) convertView.findViewById(R.id.bicycle_image);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.name = (TextView) convertView.findViewById(R.id.bicycle_name);
			holder.submit = (Button) convertView.findViewById(R.id.submit);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			
			convertView.setTag(holder);
		} else {
			holder = (BicycleHolder) convertView.getTag();
		}
		
		// Visibility is set on every bind, not only on inflation, so a reused row follows the
		// token's current value.
		if(submitImgToken == 0){
			holder.submit.setVisibility(View.GONE);
		}else{
			holder.submit.setVisibility(View.VISIBLE);
		}
		
		BicycleServiceInfo info = bicycleInfos.get(position);
		fillBicycleView(info,holder);
		
		// A new listener on each bind captures this row's position and replaces the listener left
		// from the row's previous position.
		holder.submit.setOnClickListener(new clickListener(position));
		
		return convertView;
	}
	
	/**
	 * Appends, so successive calls build up the list; duplicate entries are kept.
	 */
	public void setBicycleList(ArrayList<BicycleServiceInfo> infos){
		bicycleInfos.addAll(infos);
	}
	
	public void setRefreshBicycleList(ArrayList<BicycleServiceInfo> infos){
		bicycleInfos.clear();
		bicycleInfos.addAll(infos);
	}
	
	private void fillBicycleView(BicycleServiceInfo info ,BicycleHolder holder){
		ImgCacheUtil.getInstance().setImage(holder.bicycleImage,info.img_urls);
		holder.num.setText(info.left_num);
		holder.name.setText(info.name);
		holder.address.setText(info.address);
	}
	
	
	private class BicycleHolder{
		public ImageView bicycleImage;
		public TextView num;
		public TextView name;
		public TextView  address;
		public Button submit;
	}
	
	private class clickListener implements View.OnClickListener{

		private int position;
		
		public clickListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// Reads the list when the click happens, so the position indexes whatever list is
			// current at that moment.
			BicycleServiceInfo info = bicycleInfos.get(position);
			Intent intent = new Intent(); 
			intent.putExtra("id",info.id);
			intent.putExtra("name", info.name);
			intent.putExtra("address",info.address);
			intent.setClass(mContext, BicycleOrderActivivty.class); 
			mContext.startActivity(intent);
		}
		
	}
}
