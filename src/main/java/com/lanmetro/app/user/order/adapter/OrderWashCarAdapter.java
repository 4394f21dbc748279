/*
 * Renders car-wash orders in a ListView. setWashCarInfo copies the given orders into the adapter's
 * own list, and getView inflates one row per order. Each row's widgets are cached in an
 * OrderWashCarHolder stored as the row's tag, so recycled rows skip the view lookups. A row shows
 * the shop name, formatted order number, status name, arrival text, deposit and total.
 */
package com.lanmetro.app.user.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.order.info.OrderWashCarInfo;

import java.util.ArrayList;

public class OrderWashCarAdapter extends BaseAdapter {
	/**
	 * Keeps the row's widgets once they are found, so a recycled row reuses them through its tag.
	 */
	public class OrderWashCarHolder{
		public TextView name;
		public ImageView image;
		public TextView	state;
		public TextView	arrive;//预约到达时间
		public TextView	order_total;//订单总额
		public TextView	deposit;//预付定金
		public TextView orderNo; //订单號
	}
	private Context mContext;
	private ArrayList<OrderWashCarInfo> infos = new ArrayList<OrderWashCarInfo>();
	
	public OrderWashCarAdapter(Context context){
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public OrderWashCarInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderWashCarHolder holder;
		if(convertView == null){
			holder = new OrderWashCarHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_wash_carl_item, null);
			// The order-number view is the title child nested inside discount_title, not a direct
			// child of the row.
			holder.orderNo = (TextView)convertView.findViewById(R.id.discount_title).findViewById(R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.order_wash_car_name);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.arrive = (TextView) convertView.findViewById(R.id.order_wash_car_arrive);
			holder.deposit = (TextView) convertView.findViewById(R.id.order_wash_car_deposit);
			holder.order_total = (TextView) convertView.findViewById(R.id.order_total);
			convertView.setTag(holder);
		}else{
			holder = (OrderWashCarHolder) convertView.getTag();
		}
		
		OrderWashCarInfo curInfo = infos.get(position);
		holder.name.setText(curInfo.washShopName);
		holder.orderNo.setText(mContext.getString(R.string.goods_order,curInfo.orderNo));
		holder.orderNo.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		holder.orderNo.setTextSize(12);
		// Each order needs a non-null status, since its name is read with no check.
		holder.state.setText(curInfo.status.name);
		holder.arrive.setText(curInfo.arriveDate);
		// A null or blank amount clears the field, so a recycled row never keeps the previous
		// order's deposit; the total below works the same way.
		if(curInfo.prePayed!=null&&!curInfo.prePayed.equals(""))
			holder.deposit.setText(mContext.getString(R.string.trading_discount_price, curInfo.prePayed));
		else
			holder.deposit.setText("");
		if(curInfo.price!=null&&!curInfo.price.equals(""))
			holder.order_total.setText(mContext.getString(R.string.trading_discount_price, curInfo.price));
		else
			holder.order_total.setText("");
		return convertView;
	}
	
	/**
	 * Replaces the rows rather than appending, and does not notify, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setWashCarInfo(ArrayList<OrderWashCarInfo> mInfos){
		infos.clear();
		infos.addAll(mInfos);
	}

}
