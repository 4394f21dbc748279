/*
 * Binds a list of goods evaluations to list rows, each showing a picture, the goods name, the shop
 * name, the evaluation date, a star rating and an optional price. Callers fill the list through
 * setData or addData, and the list view then asks getCount and getView for each visible row.
 * getView reuses recycled rows through a holder kept in the row's tag, so every field must be set
 * on each call or the previous item's value would stay visible.
 */
package com.lanmetro.app.user.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.evaluation.info.EvaluationGoodsInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * The adapter for evaluation goods
 *
 */
public class EvaluationGoodsAdapter extends BaseAdapter{
	//The context
	private Context mContext;
	
	//Goods info
	private ArrayList<EvaluationGoodsInfo> infos = new ArrayList<EvaluationGoodsInfo>();
	
	public EvaluationGoodsAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public EvaluationGoodsInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when setData replaces or
		// reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convetView, ViewGroup parent) {
		myHolder holder;
		// A row is inflated only when the list has no recycled view to offer; the holder caches
		// the child views so later binds skip the lookups.
		if (convetView == null) {
			holder = new myHolder();
			convetView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_evaluation_goods_item, null);

			holder.pic = (ImageView) convetView.findViewById(R.id.pic);
			holder.goodsName = (TextView) convetView
					.findViewById(R.id.goods_name);
			holder.shopName = (TextView) convetView
					.findViewById(R.id.shop_name);
			holder.time = (TextView) convetView.findViewById(R.id.time);
			holder.bar = (RatingBar) convetView.findViewById(R.id.rank);
			holder.price = (TextView) convetView.findViewById(R.id.price);
			convetView.setTag(holder);
		} else {
			holder = (myHolder) convetView.getTag();
		}

		EvaluationGoodsInfo info = infos.get(position);

		// Any URL containing "http" is loaded through the image cache, and imgUrl must not be null
		// here. Otherwise the drawable is cleared so a recycled row drops the previous picture,
		// and the camera background shows instead.
		if (info.imgUrl.contains("http")) {
			ImgCacheUtil.getInstance().setImage(holder.pic, info.imgUrl);
		} else {
			holder.pic.setImageDrawable(null);
			holder.pic.setBackgroundResource(R.drawable.camera);
		}

		holder.goodsName.setText(info.goodsName);
		holder.shopName.setText(info.shopName);
		holder.time.setText(info.evalDate);
		holder.bar.setRating(info.star);
		
		// The price text is shown only for a non-empty totalPrie; otherwise it is cleared.
		if (info.totalPrie != null && !info.totalPrie.equals("")) {
			holder.price.setText(mContext.getString(
					R.string.trading_discount_price, info.totalPrie));
		} else {
			holder.price.setText("");
		}
		return convetView;
	}
	
	/**
	 * Replaces the rows with the given items. The list is not notified here, so the caller must
	 * call notifyDataSetChanged afterwards.
	 */
	public void setData( ArrayList<EvaluationGoodsInfo> mInfos)
	{
		infos.clear();
		infos.addAll(mInfos);
	}

	/**
	 * Appends after the existing rows: 10 rows plus 5 new ones gives positions 0 to 14.
	 */
	public void addData(ArrayList<EvaluationGoodsInfo> mInfos)
	{
		infos.addAll(mInfos);
	}
	
	private class myHolder {
		private ImageView pic;
		private TextView goodsName;
		private TextView shopName;
		private TextView time;
		private RatingBar bar;
		private TextView price;
	}

}
