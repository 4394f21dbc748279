/*
 * Shows vehicle types with check icons and lets the user check at most five. isselect marks
 * checked rows by position, and typeReturnData holds the checked names. After every tap, the whole
 * list is passed to OnCarTypeReturnListener. setTypeInfos must supply data first; it rebuilds
 * isselect but leaves typeReturnData as it was.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.carrental.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdapter extends BaseAdapter {
	private OnCarTypeReturnListener mListener;
	private Context mContext;
	private ArrayList<TypeInfo> typeInfos = new ArrayList<TypeInfo>();
	private List<String> typeReturnData = new ArrayList<String>();//返回的车辆类型名称 List
	/**
	 * Null until setTypeInfos runs; getCount is 0 until then, so getView never reads it early.
	 */
	private int [] isselect;

	public CarTypeAdapter(Context context, OnCarTypeReturnListener l) {
		this.mListener = l;
		mContext = context;
	}

	@Override
	public int getCount() {
		return typeInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a TypeInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			 final TypeHolder holder;
		if (convertView == null) {
			holder = new TypeHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_type_option, null);
			holder.type = (TextView) convertView.findViewById(R.id.type_option);
			holder.select = (ImageView) convertView.findViewById(R.id.type_select);
			convertView.setTag(holder);
		} else {
			holder = (TypeHolder) convertView.getTag();
		}

			String info = typeInfos.get(position).name.toString();
			holder.type.setText(info);
			// Set from isselect on every bind, since a recycled row still shows the icon of its
			// previous item.
			holder.select.setImageResource(isselect[position] == 1 ? R.drawable.ischeck : R.drawable.nocheck);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {				
				setSelectBackground(holder, position);
			}
		});
		return convertView;
	}
	

	private void setSelectBackground(TypeHolder mHolder,final int index) {
		 TypeHolder holder = mHolder;

			if (isselect[index] == 1) {
				holder.select.setImageResource(R.drawable.nocheck);
				isselect[index] =0;
				for (int i = 0; i < typeReturnData.size(); i++) {
					if (typeReturnData.get(i).equals(typeInfos.get(index).name)) {
						typeReturnData.remove(i);
					}
				}
			} else {
				// With five names already checked, tapping a sixth row shows a toast and leaves
				// isselect at 0, and the listener still receives the same five names.
				if (typeReturnData.size() < 5) {
					isselect[index] = 1;
					holder.select.setImageResource(R.drawable.ischeck);
					typeReturnData.add(typeInfos.get(index).name);
				} else {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.max_grand),Toast.LENGTH_SHORT).show();
				}

			}
		
			// Passes the adapter's own list object, so the listener sees any later changes to it.
			mListener.typeReturnData(typeReturnData);
		}

	
	
	/**
	 * 设置数据
	 */
	public void setTypeInfos(ArrayList<TypeInfo> mInfos) {
		typeInfos.clear();
		typeInfos.addAll(mInfos);
		isselect = new int[typeInfos.size()];
		// Redraws the rows for the new data, with every row unchecked in the new isselect.
		notifyDataSetChanged();
	}

	/**
	 * @功能描述 车辆类型点击回调接口，返回当前选中的车辆类型信息
	 */
	public interface OnCarTypeReturnListener {
		public void typeReturnData(List<String> info);
	}

	public class TypeHolder {
			public TextView type;
			public ImageView select;
		
		}
}
