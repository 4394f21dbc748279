/*
 * Shows purchasable goods with a minus and a plus control on each row and records how many of each
 * the user picked. setGoodInfo loads the rows, and getView binds name, price, spec and brand and
 * reads the row's current count from selectNumMaps, which both click handlers also write. Each
 * click takes the number currently shown in the row's TextView as the value it changes, and the
 * map ends up holding only goods with a positive count, which getSelectNums hands out as the live
 * map.
 */
package com.lanmetro.app.purchaseagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.purchaseagent.info.PurchaseGoodInfo;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseGoodsAdapter extends BaseAdapter {
	
	private ArrayList<PurchaseGoodInfo> infos;
	private Context mContext;
	/**
	 * Keyed by the PurchaseGoodInfo instance itself; that class doesn't override equals or
	 * hashCode, so a count belongs to one exact object, and a freshly loaded copy of the same good
	 * starts at zero.
	 */
	private HashMap<PurchaseGoodInfo,String> selectNumMaps;
	
	public PurchaseGoodsAdapter(Context context) {
		super();
		this.infos = new ArrayList<PurchaseGoodInfo>();
		this.selectNumMaps = new HashMap<PurchaseGoodInfo, String>();
		this.mContext = context;
	}
	
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public PurchaseGoodInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GoodsHolder holder = null;
		if (convertView == null) {
			holder = new GoodsHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_purchase_detail_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.purchase_image);
			holder.title = (TextView) convertView.findViewById(R.id.purchase_title);
			holder.price = (TextView) convertView.findViewById(R.id.purchase_price);
			holder.spec = (TextView) convertView.findViewById(R.id.spec);
			holder.brand = (TextView) convertView.findViewById(R.id.brand);
			holder.sub = (ImageView) convertView.findViewById(R.id.sub);
			holder.plus = (ImageView) convertView.findViewById(R.id.plus);
			holder.num = (TextView) convertView.findViewById(R.id.purchase_num);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		final PurchaseGoodInfo info = infos.get(position);
		holder.title.setText(info.name);
		TextStyleFormatUtil.formatCostStyle(holder.price, info.price);
		holder.spec.setText(info.specifications);
		holder.brand.setText(info.brand);
		holder.title.getPaint().setFakeBoldText(true);
		String count = selectNumMaps.get(info);
		// Goods never selected have no entry, so they show 0.
		if (count == null || count.isEmpty()) {
			count = "0";
		}
		holder.num.setText(count);
		
		// Final copy so the anonymous listeners can reach the holder; the listeners are replaced
		// on every bind, so a recycled row always acts on the good it currently shows.
		final GoodsHolder holder1 = holder;
		holder.sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int count = Integer.valueOf(holder1.num.getText().toString());
				// At zero the tap only rewrites 0; from 1 it drops to 0, the put stores "0", and
				// the check below then removes the entry.
				if (count <= 0) {
					holder1.num.setText("0");
				}else {
					count --;
					holder1.num.setText(count+"");
					selectNumMaps.put(info, count+"");
				}
				int count2 = Integer.valueOf(holder1.num.getText().toString());
				if (count2 == 0) {
					selectNumMaps.remove(info);
				}
			}
		});
		holder.plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int count = Integer.valueOf(holder1.num.getText().toString());
				count ++;
				holder1.num.setText(count+"");
				
				int count2 = Integer.valueOf(holder1.num.getText().toString());
				// Example: with 2 shown, a tap shows 3 and stores "3".
				selectNumMaps.put(info, count2+"");
			}
		});
		
		return convertView;
	}

	public HashMap<PurchaseGoodInfo, String> getSelectNums() {
		return selectNumMaps;
	}

	public void setGoodInfo(ArrayList<PurchaseGoodInfo> mInfos) {
		infos.clear();
		infos.addAll(mInfos);
	}

	public class GoodsHolder {
		public ImageView image;
		public TextView title;
		public TextView price;
		public TextView spec;
		public TextView brand;
		public ImageView sub;
		public ImageView plus;
		public TextView num;
	}

}
