/*
 * Shows CarInfo rows with the car's name, a formatted price and a description line, reusing
 * recycled rows through a ViewHolder stored as the view's tag. setCarList replaces the backing
 * list and addCarList appends to it.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.carrental.info.CarInfo;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表
 */
public class CarListAdapter extends BaseAdapter {

	private Context context;
	private List<CarInfo> carInfos = new ArrayList<CarInfo>();
	private LayoutInflater inflater;

	public CarListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return carInfos.size();
	}

	@Override
	public CarInfo getItem(int position) {
		return carInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder as its tag, so view lookups run only when a
		// row is first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.adapter_car_info_item, null);
			holder = new ViewHolder();
			holder.rl = convertView.findViewById(R.id.care_RL);
			holder.brand = (TextView) convertView.findViewById(R.id.car_kind_brand);
			holder.explain = (TextView) convertView.findViewById(R.id.car_kind_explain);
			holder.price = (TextView) convertView.findViewById(R.id.car_kind_price);
			holder.img = (ImageView) convertView.findViewById(R.id.car_kind_img);
			convertView.setTag(holder);
		}
		CarInfo carKindInfo = carInfos.get(position);
		fillDataToView(holder, carKindInfo);
		return convertView;
	}
	
	/**
	 * Clears and refills the list in place; like addCarList, it does not call
	 * notifyDataSetChanged.
	 */
	public void setCarList(ArrayList<CarInfo> infos){
		this.carInfos.clear();
		carInfos.addAll(infos);
	}
	
	/**
	 * Appends after the existing items; the caller must call notifyDataSetChanged.
	 */
	public void addCarList(ArrayList<CarInfo> infos){
		carInfos.addAll(infos);
	}

	private void fillDataToView(ViewHolder holder, CarInfo info) {
		holder.brand.setText(info.name);
		String price =info.price;
		// A null or empty price is replaced by a fixed default string before formatting, so
		// TextStyleFormatUtil always gets non-empty text.
		if(price==null||price.isEmpty()){
			price = "2100";
		}
		TextStyleFormatUtil.formatPriceStyle(holder.price, price);
		// Only a null value falls back to the fixed description; an empty string is shown as it
		// is.
		if(info.info==null){
			holder.explain.setText("两厢    五门   手自一体    6.4L");
		}else{
			holder.explain.setText(info.info);	
		}
	}

	/**
	 * Holds the row's views, found once at inflation and kept as the row's tag.
	 */
	class ViewHolder {
		View rl;
		TextView brand, explain, price;
		ImageView img;
		Button reserve;
	}
}
