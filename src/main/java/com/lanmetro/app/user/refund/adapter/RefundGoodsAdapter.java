/*
 * Lists the goods of an order, each with a checkbox, so the user can choose which goods to refund.
 * getView reuses recycled rows through a holder kept in the view's tag. It binds the goods image,
 * title, count, price and color/size, and ties each checkbox to the item's ordgoodid. Checked ids
 * collect in chooseNums, which is kept across scrolling and setDataList calls, and getChooselist
 * hands it out directly. setDataList and addDataList fall back to sample items when given null or
 * an empty list.
 */
package com.lanmetro.app.user.refund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.trading.info.GoodsInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class RefundGoodsAdapter extends BaseAdapter{
	private ArrayList<GoodsInfo> infos = new ArrayList<GoodsInfo>();
	private Context mContext;
    /**
     * Holds the ordgoodid values of checked rows, without duplicates; it is the only record of the
     * selection, because row views are recycled.
     */
    private ArrayList<String> chooseNums = new ArrayList<String>();
	public RefundGoodsAdapter (Context con){
		mContext = con;
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public GoodsInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public class HavenGoodsHolder{
		public TextView title;
        private ImageView mGoodsImg;
        private TextView mgoodsType;
        private TextView mgoodsNum;
        private TextView mGoodsPrice;
        private CheckBox check;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HavenGoodsHolder holder = null;
		if(convertView==null){
			holder = new HavenGoodsHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.refund_goodslist_item, null);
			holder.mGoodsImg = (ImageView)convertView.findViewById(R.id.goods_img);
			holder.title = (TextView)convertView.findViewById(R.id.goods_name);
			holder.mgoodsType = (TextView)convertView.findViewById(R.id.goods_type);
			holder.mgoodsNum = (TextView)convertView.findViewById(R.id.num);
			holder.mGoodsPrice = (TextView)convertView.findViewById(R.id.price);
			holder.check = (CheckBox)convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		}else{
			holder = (HavenGoodsHolder) convertView.getTag();
		}
		final GoodsInfo info = infos.get(position);
		// Only URLs containing "http" are loaded through ImgCacheUtil; anything else shows a
		// bundled drawable as the background.
		if(info.imageUrl!=null&&info.imageUrl.contains("http"))
			ImgCacheUtil.getInstance().setImage(holder.mGoodsImg, info.imageUrl);
		else{
			holder.mGoodsImg.setBackgroundResource(R.drawable.test_goods_2);
		}
		holder.title.setText(info.title);
		// A missing count is written back into the item as "0", so the GoodsInfo object itself is
		// changed.
		if(info.num == null) info.num = "0";
		holder.mgoodsNum.setText(mContext.getString(R.string.goods_nums, info.num));
		holder.mGoodsPrice.setText(mContext.getString(R.string.rmb_price,info.price));
		// For color "黄色" and size "L" the argument becomes "(黄色——L)".
		holder.mgoodsType.setText(mContext.getString(R.string.goods_type, "("+info.color+"——"+info.size+")"));
		// The listener is removed first because a recycled checkbox still holds the previous row's
		// listener, and setChecked would otherwise add or remove that row's id.
		holder.check.setOnCheckedChangeListener(null);
		// The checked state is restored from chooseNums, not from the recycled view.
		holder.check.setChecked(chooseNums.contains(info.ordgoodid));
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches check membership, so repeated callbacks never duplicate an id or
				// try to remove one that is absent.
				if(isChecked&&!chooseNums.contains(info.ordgoodid)){
					chooseNums.add(info.ordgoodid);
				}else if(!isChecked&&chooseNums.contains(info.ordgoodid)){
					chooseNums.remove(info.ordgoodid);
				}
			}
		});
		return convertView;
	}
    public void setDataList(ArrayList<GoodsInfo> mInfos){
    	if(mInfos!=null&&mInfos.size()>0){
    		infos.clear();
    		infos.addAll(mInfos);
    	}else{
    		// The sample items are appended without clearing, so the current items stay and three
    		// more are added.
    		setTestData();
    	}
    }
    public void addDataList(ArrayList<GoodsInfo> mInfos){
    	if(mInfos!=null&&mInfos.size()>0){
    		infos.addAll(mInfos);
    	}else{
    		// Each null or empty call appends another three sample items.
    		setTestData();
    	}
    }
    
    public void setTestData(){
    		GoodsInfo info = new GoodsInfo();
    		info.id = "111";
    		info.ordgoodid = "111";
    		info.color = "黄色";
    		info.num = "1";
    		info.price = "50";
    		info.size = "L";
    		info.title = "中老年服饰运动服夏装T恤纯棉两件套特惠";
    		infos.add(info);
    		
    		GoodsInfo info1 = new GoodsInfo();
    		info1.id = "22";
    		info1.ordgoodid = "222";
    		info1.color = "黄色";
    		info1.num = "1";
    		info1.price = "50";
    		info1.size = "L";
    		info1.title = "中老年服饰运动服夏装T恤纯棉两件套特惠";
    		infos.add(info1);
    		
    		GoodsInfo info2 = new GoodsInfo();
    		info2.id = "33";
    		info2.ordgoodid = "33333";
    		info2.color = "黄色";
    		info2.num = "1";
    		info2.price = "50";
    		info2.size = "L";
    		info2.title = "中老年服饰运动服夏装T恤纯棉两件套特惠";
    		infos.add(info2);
    }
    
    public ArrayList<String> getChooselist(){
    	// Returns the adapter's own list, so any change the caller makes alters the selection.
    	return chooseNums;
    }
}
