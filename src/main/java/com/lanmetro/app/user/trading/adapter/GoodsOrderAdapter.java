/*
 * Binds GoodsInfo items to order_goodslist_item rows, reusing rows through a holder stored in each
 * row's tag. setDataList replaces the items and addDataList appends them. When either gets a null
 * or empty list, it instead appends three fixed sample items from setTestData. getView loads
 * remote images through ImgCacheUtil and otherwise falls back to a bundled drawable.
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
import com.lanmetro.app.user.trading.info.GoodsInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class GoodsOrderAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GoodsInfo> infos = new ArrayList<GoodsInfo>();
	public GoodsOrderAdapter(Context mContext){
		this.mContext=mContext;
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public GoodsInfo getItem(int index) {
		return infos.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The row position doubles as the id, so ids change whenever the list is replaced.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		HavenGoodsHolder holder=null;
		if(view==null){
			holder=new HavenGoodsHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.order_goodslist_item, null);
			holder.mGoodsImg=(ImageView) view.findViewById(R.id.goods_img);
			holder.title=(TextView) view.findViewById(R.id.goods_name);
			holder.mgoodsType=(TextView) view.findViewById(R.id.goods_type);
			holder.mgoodsNum=(TextView) view.findViewById(R.id.num);
			holder.mGoodsPrice=(TextView) view.findViewById(R.id.price);
			view.setTag(holder);
		}else{
			holder=(HavenGoodsHolder) view.getTag();
		}
		final GoodsInfo info = infos.get(index);
		// Only URLs containing "http" go to the image cache. A null or other value sets the
		// bundled drawable as the background.
		if(info.imageUrl!=null && info.imageUrl.contains("http")){
			ImgCacheUtil.getInstance().setImage(holder.mGoodsImg,info.imageUrl);
		}else{
			holder.mGoodsImg.setBackgroundResource(R.drawable.test_goods_2);
		}
		holder.title.setText(info.title);
		// The default is written back into the model, so later binds of this item also show "0".
		if(info.num==null){
			info.num="0";
		}
		holder.mgoodsNum.setText(mContext.getString(R.string.goods_nums,info.num));
		holder.mGoodsPrice.setText(mContext.getString(R.string.rmb_price, info.price));		
		// Color and size are joined inside parentheses, so color "red" and size "L" give
		// "(red——L)".
		holder.mgoodsType.setText(mContext.getString(R.string.goods_type,"("+info.color+"——"+info.size+")"));
		return view;
	}
	public void setDataList(ArrayList<GoodsInfo> mInfos){
		//暂时没有数据测试
		if(mInfos!=null && mInfos.size()>0){
			infos.clear();
			infos.addAll(mInfos);
		}else{
			// The current items are not cleared here, so a null or empty list leaves the old rows
			// and appends three samples.
			setTestData();
		}
		
	}
	public void addDataList(ArrayList<GoodsInfo> mInfos){
		//暂时没有数据测试
		if(mInfos!=null && mInfos.size()>0){
			infos.addAll(mInfos);
		}else{
			setTestData();
		}
		
	}
	/**
	 * Each call appends three identical items, so calling it twice gives six rows.
	 */
	public void setTestData(){
		GoodsInfo info1=new GoodsInfo();
		info1.color="黄色";
		info1.num="1";
		info1.price="50";
		info1.size="L";
		info1.title="中老年服饰运动服夏装T恤纯棉两件套特惠";
		infos.add(info1);
		
		GoodsInfo info2=new GoodsInfo();
		info2.color="黄色";
		info2.num="1";
		info2.price="50";
		info2.size="L";
		info2.title="中老年服饰运动服夏装T恤纯棉两件套特惠";
		infos.add(info2);
		
		GoodsInfo info3=new GoodsInfo();
		info3.color="黄色";
		info3.num="1";
		info3.price="50";
		info3.size="L";
		info3.title="中老年服饰运动服夏装T恤纯棉两件套特惠";
		infos.add(info3);
	}
	public class HavenGoodsHolder{
		public TextView title;
		private TextView mgoodsType;
		private TextView mGoodsPrice;
		private TextView mgoodsNum;
		private ImageView mGoodsImg;
	}
}
