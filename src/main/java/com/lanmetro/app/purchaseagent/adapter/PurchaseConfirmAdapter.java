/*
 * Backs a list of order confirmation rows: setData copies a PurchaseConfirmInfo list into the
 * adapter's own list, and getView inflates or recycles a row, caching its four TextViews in a
 * holder stored as the view's tag. Unit price and row total are formatted through the rmb_price
 * string resource, while the quantity is shown exactly as given.
 */
package com.lanmetro.app.purchaseagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.purchaseagent.info.PurchaseConfirmInfo;

import java.util.ArrayList;

public class PurchaseConfirmAdapter extends BaseAdapter {

	private ArrayList<PurchaseConfirmInfo> infos = new ArrayList<PurchaseConfirmInfo>();
	private Context mContext;
	
	public PurchaseConfirmAdapter(Context mContext) {
		super();
		this.mContext = mContext;		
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
		myHolder holder = null;
		// A recycled view already carries its holder in its tag, so the findViewById lookups run
		// only once for each inflated row.
		if (convertView == null) {
			holder = new myHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_purchase_confirm_item, null);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
			holder.goodsNum = (TextView) convertView.findViewById(R.id.goodsNum);
			holder.goodsSum = (TextView) convertView.findViewById(R.id.goodsSum);
			convertView.setTag(holder);
		} else {
			holder = (myHolder) convertView.getTag();
		}
		
		PurchaseConfirmInfo info = infos.get(position);
		holder.goodsName.setText(info.goodsName);
		holder.goodsPrice.setText(mContext.getString(R.string.rmb_price,info.goodsPrice));
		holder.goodsNum.setText(info.goodsNum);
		holder.goodsSum.setText(mContext.getString(R.string.rmb_price,info.goodsSum));
		return convertView;
	}

	/**
	 * Copies the element references, so later additions or removals on the caller's list don't
	 * reach the adapter; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(ArrayList<PurchaseConfirmInfo> list) {
		infos.clear();
		infos.addAll(list);
	}
	
	private class myHolder {
		private TextView goodsName;
		private TextView goodsPrice;
		private TextView goodsNum;
		private TextView goodsSum;
	}

}
