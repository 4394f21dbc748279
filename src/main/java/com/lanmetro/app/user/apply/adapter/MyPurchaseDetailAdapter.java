/*
 * Lists the GoodInfo lines of a purchase. Each row shows the name, the price formatted through
 * rmb_price and the quantity formatted through goods_nums. setData replaces the adapter's list.
 * getView binds each row inline, and the myHolder kept on the view tag lets recycled rows skip the
 * view lookups.
 */
package com.lanmetro.app.user.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.apply.info.GoodInfo;

import java.util.ArrayList;

public class MyPurchaseDetailAdapter extends BaseAdapter {
	private ArrayList<GoodInfo> infos ;
	private Context mContext ;
	
	public MyPurchaseDetailAdapter(Context context) {
		infos = new ArrayList<GoodInfo>();
		mContext = context;
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myHolder holder ;
		// Inflates and caches views only when no recycled row is passed in. Reused rows get their
		// holder back from the tag.
		if(convertView == null){
			holder = new myHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mypurchase_detail_item, null);
			holder.goodsName =(TextView) convertView.findViewById(R.id.goodsName);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
			holder.goodsNum = (TextView) convertView.findViewById(R.id.goodsNum);
			convertView.setTag(holder);
		}else {
			holder = (myHolder) convertView.getTag();
		}
		GoodInfo info = infos.get(position);
		holder.goodsName.setText(info.name);
		// Both values go through format string resources, so the shown text depends on those
		// resources' placeholders.
		holder.goodsPrice.setText(mContext.getString(R.string.rmb_price, info.price));
		holder.goodsNum.setText(mContext.getString(R.string.goods_nums, info.num));
		return convertView;
	}
	/**
	 * Clears before copying, so a repeated call replaces the rows. An empty list leaves zero rows.
	 */
	public void setData(ArrayList<GoodInfo> goodInfos){
		infos.clear();
		infos.addAll(goodInfos);
	}
	private class myHolder {
		private TextView goodsName;
		private TextView goodsPrice;
		private TextView goodsNum;
	}
}
