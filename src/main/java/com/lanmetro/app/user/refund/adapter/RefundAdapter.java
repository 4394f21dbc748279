/*
 * Supplies list rows for refund records. It keeps its own list of RefundInfo, which setList fills.
 * getView inflates the row layout once per recycled view and caches the child views in a holder
 * stored as the view's tag. Each call then writes the record's order number, state name, goods
 * name, price, shop name and refund date into those cached views. Callers must call
 * notifyDataSetChanged after setList for the list to redraw.
 */
package com.lanmetro.app.user.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.refund.info.RefundInfo;

import java.util.ArrayList;

public class RefundAdapter extends BaseAdapter{
	private ArrayList<RefundInfo> infos = new ArrayList<RefundInfo>();
	private Context mContext;
	public RefundAdapter(Context con){
		mContext = con;
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public RefundInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids change whenever setList reorders or replaces
		// entries.
		return position;
	}
	public class OrderSeatHolder{
		public TextView orderNo;
		public TextView state;
		public ImageView image;
		public TextView goodsName;
		public TextView price;
		public TextView shopName;
		public TextView refundDate;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderSeatHolder holder = null;
		if(convertView==null){
			holder = new OrderSeatHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_refund_list_item, null);
			// The order-number label is the title view inside the discount_title sub-layout, not a
			// direct child of the row.
			holder.orderNo = (TextView)convertView.findViewById(R.id.discount_title).findViewById(R.id.title);
			holder.state = (TextView)convertView.findViewById(R.id.state);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.goodsName = (TextView)convertView.findViewById(R.id.name);
			holder.price = (TextView)convertView.findViewById(R.id.cost);
			holder.shopName = (TextView)convertView.findViewById(R.id.shop_name);
			holder.refundDate = (TextView)convertView.findViewById(R.id.time);
			
			convertView.setTag(holder);
		}else{
			holder = (OrderSeatHolder) convertView.getTag();
		}
		final RefundInfo info = infos.get(position);
		holder.orderNo.setText(mContext.getString(R.string.goods_order,info.id));
		holder.orderNo.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		holder.orderNo.setTextSize(12);
		if(info.goodsImgUrl!=null&&
				!info.goodsImgUrl.isEmpty()){
			
		}
		// info.status must be non-null here; its name becomes the state label.
		holder.state.setText(info.status.name);
		holder.goodsName.setText(info.goodsName);
		// A null or empty refund cost shows a dash in gray instead of a formatted price.
		if(info.refundCost!=null&&!info.refundCost.equals("")){
			holder.price.setText(mContext.getString(R.string.trading_discount_price,info.refundCost));
		}else{
			holder.price.setText("——");
			holder.price.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		}
		
		holder.shopName.setText(info.shopName);
		holder.refundDate.setText(info.refundDate);
		return convertView;
	}
	public void setList(ArrayList<RefundInfo> mInfos){
		// Entries are copied into the adapter's own list, so the list does not change when the
		// caller later changes its own list; only another setList call updates it.
		infos.clear();
		infos.addAll(mInfos);
	}
}
