/*
 * Binds HavenGoodsInfo orders to activity_trading_haven_goods_item rows. Each row shows the order
 * number, status name, shop name, item count, price and order date. Rows are reused through a
 * holder kept in the view tag. When TestUtil.TestUI is set, a missing order number, count or date
 * is filled with a fixed sample value, which is written back into the model.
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
import com.lanmetro.app.user.trading.info.HavenGoodsInfo;
import com.lanmetro.util.TestUtil;

import java.util.ArrayList;

public class HavenGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HavenGoodsInfo> infos = new ArrayList<HavenGoodsInfo>();
	public HavenGoodsAdapter(Context mContext){
		this.mContext=mContext;
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public HavenGoodsInfo getItem(int index) {
		return infos.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		HavenGoodsHolder holder=null;
		if(view==null){
			holder=new HavenGoodsHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.activity_trading_haven_goods_item, null);
			// The order number goes into the title view nested inside the haven_goods_title
			// container.
			holder.orderNo=(TextView) view.findViewById(R.id.haven_goods_title).findViewById(R.id.title);
			holder.goodsNum=(TextView) view.findViewById(R.id.haven_goods_num);
			holder.image=(ImageView) view.findViewById(R.id.haven_goods_image);
			holder.state=(TextView) view.findViewById(R.id.haven_goods_state);
			holder.desp=(TextView) view.findViewById(R.id.haven_goods_desp);
			holder.cost=(TextView) view.findViewById(R.id.haven_goods_cost);
			holder.date=(TextView) view.findViewById(R.id.buy_goods_date);
			view.setTag(holder);
		}else{
			holder=(HavenGoodsHolder) view.getTag();
		}
		final HavenGoodsInfo info = infos.get(index);
		if(TestUtil.TestUI && info.orderNo==null){
			info.orderNo="20150623222145";
		}
		holder.orderNo.setText(mContext.getString(R.string.goods_order,info.orderNo));
		holder.orderNo.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		holder.orderNo.setTextSize(12);
		// status must be non-null here, because its name is read directly.
		holder.state.setText(info.status.name);
		holder.desp.setText(info.shopName);
		if(TestUtil.TestUI && info.goodsNum==null){
			info.goodsNum="10";
		}
		holder.goodsNum.setText(mContext.getString(R.string.goods_num, info.goodsNum));
		// A null or empty price is shown as "0".
		if(info.price!=null && !info.price.equals("")){
			holder.cost.setText(mContext.getString(R.string.trading_discount_price,info.price));
			holder.cost.setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			holder.cost.setText(mContext.getString(R.string.trading_discount_price,"0"));
		}	
		if(TestUtil.TestUI && info.orderDate==null){
			info.orderDate="2015-06-23";
		}
		holder.date.setText(info.orderDate);
		holder.date.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		holder.date.setTextSize(12);
		return view;
	}
	/**
	 * Copies the elements, so later changes to the caller's list appear only after another call. A
	 * null list throws NullPointerException from addAll.
	 */
	public void setDataList(ArrayList<HavenGoodsInfo> mInfos){
		infos.clear();
		infos.addAll(mInfos);
	}
	public void addDataList(ArrayList<HavenGoodsInfo> mInfos){
		
		// Adds to the existing items without clearing them, and the caller must call
		// notifyDataSetChanged.
		infos.addAll(mInfos);
	}
	public class HavenGoodsHolder{
		public TextView orderNo;
		public TextView desp;
		public TextView goodsNum;
		public TextView cost;
		public TextView date;
		public TextView state;
		public ImageView image;
	}
}
