/*
 * Binds OrderCarInfo rows into the car order item layout, using the same holder-in-tag recycling
 * as the other trading adapters. setOrderCarInfo replaces the backing list without notifying, so
 * the caller must call notifyDataSetChanged. When TestUtil.TestUI is on, a missing order number or
 * state is filled with a placeholder stored back into the info object.
 */
package com.lanmetro.app.user.trading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.order.info.OrderCarInfo;
import com.lanmetro.util.TestUtil;

import java.util.ArrayList;

public class OrderCarAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<OrderCarInfo> infos = new ArrayList<OrderCarInfo>();
	
	/**
	 * Caches one row's child views; the row stores it as its tag and it is reused on recycle.
	 */
	public class OrderCarHolder{
		public TextView orderNo,state;
		public ImageView image;
		public TextView name;
		public TextView price;
		public TextView getDate;
		public TextView returnDate;
		public TextView payType;
	}
	
	public OrderCarAdapter(Context context){
		mContext = context;
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public OrderCarInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		OrderCarHolder holder;
		if(v == null){
			holder = new OrderCarHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.activity_order_carl_item, null);
			View title = v.findViewById(R.id.discount_title);
			// The order number view is found inside the discount_title container.
			holder.orderNo = (TextView) title.findViewById(R.id.title);
			holder.state = (TextView) v.findViewById(R.id.state);
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.name = (TextView) v.findViewById(R.id.car_name);
			holder.price = (TextView) v.findViewById(R.id.total_cost);
			holder.getDate = (TextView) v.findViewById(R.id.get_date);
			holder.returnDate = (TextView) v.findViewById(R.id.return_date);
			holder.payType = (TextView) v.findViewById(R.id.pay_type);
			v.setTag(holder);
		}else
			holder = (OrderCarHolder) v.getTag();
		
		OrderCarInfo info = infos.get(position);
		if(TestUtil.TestUI){
			if(info.orderNo == null){
				info.orderNo = "2015062322145";
			}
		}
		holder.orderNo.setText(mContext.getString(R.string.goods_order, info.orderNo));
		holder.orderNo.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		holder.orderNo.setTextSize(12);
		// Outside test mode info.state must be non-null, because its name is read directly on the
		// next step.
		if(TestUtil.TestUI){
			if(info.state == null || info.state.equals("")){
				info.state = new MapInfo();
				info.state.name = "已使用";
			}
		}
		holder.state.setText(info.state.name);
		holder.name.setText(info.carName);
		String price;
		// A null or empty orderPrice shows a dash; otherwise the formatted price is shown in
		// orange.
		if(info.orderPrice != null && !info.orderPrice.equals("")){
			holder.price.setText(mContext.getString(R.string.trading_discount_price, info.orderPrice));
			holder.price.setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			price = "——";
			holder.price.setText(price);
		}
		// getDate and returnDate are passed as arguments into the get_car and return_car format
		// strings.
		holder.getDate.setText(mContext.getString(R.string.get_car, info.getDate));
		holder.returnDate.setText(mContext.getString(R.string.return_car, info.returnDate));
		// A null payType clears the text the view holds.
		if(info.payType != null){
			holder.payType.setText(info.payType);
		}else{
			holder.payType.setText("");
		}
		return v;
	}
	
	
	/**
	 * Replaces all rows with a copy of the given list's elements.
	 */
	public void setOrderCarInfo(ArrayList<OrderCarInfo> mInfos){
		infos.clear();
		infos.addAll(mInfos);
	}

}
