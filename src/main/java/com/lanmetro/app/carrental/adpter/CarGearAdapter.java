/*
 * Shows gear options with a check icon and lets the user check at most five of them. Checks are
 * tracked in two places: by option id in selectIds, and by row in isselect, which is sized once
 * from the constructor's list. Each tap first toggles the check through setSelectBackground and
 * then passes the tapped GearInfo to the GearOnClick callback, whether or not the toggle was
 * accepted.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.carrental.info.GearInfo;

import java.util.ArrayList;

public class CarGearAdapter extends BaseAdapter {
	private ArrayList<GearInfo> infos = new ArrayList<GearInfo>();
	private Context mContext;
	private int[] isselect;
	private ArrayList<String> selectIds = new ArrayList<String>();
	private GearOnClick click;
	private ViewHolder holder;

	public CarGearAdapter( Context context,ArrayList<GearInfo> list,GearInfo data,GearOnClick l) {
		this.mContext = context;
		// data must be non-null because its toString is called here; it is used for nothing else.
		Log.d("miaoly", "data is "+data.toString());
		this.click= l;
		infos.addAll(list);
		isselect = new int[infos.size()];
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		return infos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so convertView is never reused and the holder field
		// always refers to the latest row.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_gear_option, null);

		holder = new ViewHolder();

		holder.option = (TextView) convertView.findViewById(R.id.gear_option);
		holder.option.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
		holder.option_checkbtn = (ImageView) convertView
				.findViewById(R.id.gear_option_checkbox);
		holder.ischeck = false;
		holder.option.setText(infos.get(position).name.toString());
		// The icon is switched to checked when the option's id appears in selectIds; otherwise the
		// layout's own image stays.
		for(int i=0;i<selectIds.size();i++) {
			if(infos.get(position).id.toString().equals(selectIds.get(i).toString())){
				holder.option_checkbtn.setImageResource(R.drawable.ischeck);
				holder.ischeck= true;
			}
		}
		// Captured so the click handler keeps this row's holder after later binds replace the
		// field.
		final ViewHolder itemHolder = holder;
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.d("miaoly", "click two");
				setSelectBackground(itemHolder, position);
				click.setClick(infos.get(position));
			}
		});

		return convertView;
	}
	
	private void setSelectBackground(ViewHolder mHolder,int index){
		ViewHolder holder = mHolder;
		if (isselect[index] == 1) {
			Log.d("miaoly","本来被勾选了 ，点了之后不够选了");
			holder.option_checkbtn.setImageResource(R.drawable.nocheck);
			for (int i = 0; i < selectIds.size(); i++) {
				if (selectIds.get(i).equals(infos.get(index).id)) {
					selectIds.remove(i);
				}
			}
			// (x + 1) % 2 flips 0 to 1 and 1 to 0.
			isselect[index] = (isselect[index] + 1) % 2;
		} else {
			// Five is the cap: at five, a tap on an unchecked row only shows a toast and leaves
			// isselect and selectIds unchanged.
			if (selectIds.size() < 5) {
				Log.d("miaoly","本来没被勾选，点了之后勾选了");
				holder.option_checkbtn.setImageResource(R.drawable.ischeck);
				selectIds.add(infos.get(index).id);

				isselect[index] = (isselect[index] + 1) % 2;
			} else {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.max_grand),Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	class ViewHolder {
		TextView option;
			ImageView option_checkbtn;
			Boolean ischeck = false;
		
		}
	

	/**
	 * [选择出现的接口]
	 */
	public interface GearOnClick {
		public void setClick(GearInfo data);

	}
	public void setOnclick(GearInfo data){
		Log.d("miaoly", "click one");
	}

	/**
	 * [返回选择的id的List]
	 */
	public ArrayList<String> getSelectIds() {
		return selectIds;
	}
}
