/*
 * Backs a list of shops, one row per ShopShortDetail in shopslist. setShopInfos replaces the whole
 * list. getView inflates the shop row layout on first use, keeps its views in a ViewHolder tag,
 * and binds the logo through ImgCacheUtil plus the name, type, praise count and sales count of the
 * shop at that position. The adapter does not notify observers itself, so the owner calls
 * notifyDataSetChanged after setting data.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.model.ShopShortDetail;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class AllShopsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ShopShortDetail> shopslist = new ArrayList<ShopShortDetail>();
	
	public AllShopsAdapter(Context context){
		this.mContext = context;
	}
	
	/**
	 * Replaces rather than appends, so passing an empty list leaves the view empty after the next
	 * refresh.
	 */
	public void setShopInfos(ArrayList<ShopShortDetail> infos){
		shopslist.clear();
		shopslist.addAll(infos);
	}
	
	@Override
	public int getCount() {
		return shopslist.size();
	}

	@Override
	public Object getItem(int position) {
		return shopslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// On the reuse path the holder was attached as the tag when this row was first inflated,
		// so no view lookups are repeated.
		if (convertView != null) {
			mViewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_all_shops, null);
			mViewHolder = new ViewHolder();
			mViewHolder.shopLogo = (ImageView) convertView.findViewById(R.id.shop_logo);
			mViewHolder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
			mViewHolder.shopType = (TextView) convertView.findViewById(R.id.shop_type);
			mViewHolder.shopPraiseNum = (TextView) convertView.findViewById(R.id.shop_praise_num);
			mViewHolder.shopSalesNum = (TextView) convertView.findViewById(R.id.shop_sales_num);
			mViewHolder.shopGoodsNum = (TextView) convertView.findViewById(R.id.shop_all_goods_num);
			convertView.setTag(mViewHolder);
		}
		
		ShopShortDetail info = shopslist.get(position);
		// Image loading goes to the ImgCacheUtil singleton, which receives the target ImageView
		// and the logo value directly.
		ImgCacheUtil.getInstance().setImage(mViewHolder.shopLogo, info.shopLogo);
		mViewHolder.shopName.setText(info.shopName);
		mViewHolder.shopType.setText(info.shopType);
		mViewHolder.shopPraiseNum.setText(info.shopPraiseNum);
		mViewHolder.shopSalesNum.setText(info.shopSalesNum);
		
		return convertView;
	}
	
	/**
	 * Holds the row's child views so a recycled row can be rebound without searching the view tree
	 * again.
	 */
	class ViewHolder {
		
		ImageView shopLogo;
		TextView shopName;
		TextView shopType;
		TextView shopPraiseNum;
		TextView shopSalesNum;
		TextView shopGoodsNum;
	}
}
