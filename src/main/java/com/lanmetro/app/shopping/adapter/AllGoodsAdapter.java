/*
 * Feeds a list view with goods rows, one row per GoodsShortDetail in goodslist. getView inflates
 * the row layout only when no recycled row is passed in and keeps its child views in a ViewHolder
 * stored as the view's tag. It then fills the image, synopsis, price and volume from the item at
 * that position. The list changes only through setGoodsInfos, which appends a page, and
 * setRefreshGoodsInfos, which replaces everything. Neither method notifies observers, so
 * notifyDataSetChanged has to follow either one before the list redraws.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.model.GoodsShortDetail;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class AllGoodsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty, so getCount returns 0 until data is set. getItem and getView index into it
	 * directly, so positions must stay below its size.
	 */
	private ArrayList<GoodsShortDetail> goodslist = new ArrayList<GoodsShortDetail>();
	
	public AllGoodsAdapter(Context context){
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return goodslist.size();
	}

	@Override
	public Object getItem(int position) {
		return goodslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once, when a row is first inflated.
		if (convertView != null) {
			mViewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_all_goods, null);
			mViewHolder = new ViewHolder();
			mViewHolder.good_main = (LinearLayout) convertView.findViewById(R.id.good_main);
			
			mViewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.good_img);
			mViewHolder.goodsSynopsis = (TextView) convertView.findViewById(R.id.good_synopsis);
			mViewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.good_price);
			mViewHolder.goodsVolume = (TextView) convertView.findViewById(R.id.good_volume);
			convertView.setTag(mViewHolder);
		}
		
		GoodsShortDetail goods = goodslist.get(position);
		ImgCacheUtil.getInstance().setImage(mViewHolder.goodsImg, goods.goodsImg);
		mViewHolder.goodsSynopsis.setText(goods.goodsSynopsis);
		// The price is prefixed with a yuan sign, so a goodsPrice of 12.5 displays as "￥12.5".
		mViewHolder.goodsPrice.setText("￥"+goods.goodsPrice);
		mViewHolder.goodsVolume.setText(goods.goodsVolume);
		
		return convertView;
	}
	
	/**
	 * Appends to the items already held: 10 loaded plus 10 new gives a count of 20. This suits
	 * loading further pages.
	 */
	public void setGoodsInfos(ArrayList<GoodsShortDetail> infos){
		goodslist.addAll(infos);
	}
	
	/**
	 * Clearing first means only the new items remain, which makes this the full-refresh path.
	 */
	public void setRefreshGoodsInfos(ArrayList<GoodsShortDetail> infos){
		goodslist.clear();
		goodslist.addAll(infos);
	}
	
	class ViewHolder {
		LinearLayout good_main;
		
		ImageView goodsImg;
		TextView goodsSynopsis;
		TextView goodsPrice;
		TextView goodsVolume;
	}
}
